package com.vpn07.app.service;

interface IAckInterface {
    void onAck();
}
