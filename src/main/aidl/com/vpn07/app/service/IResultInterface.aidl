package com.vpn07.app.service;

interface IResultInterface {
    void onResult(long value);
}
