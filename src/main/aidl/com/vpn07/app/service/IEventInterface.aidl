package com.vpn07.app.service;

interface IEventInterface {
    void onEvent(String event);
}
