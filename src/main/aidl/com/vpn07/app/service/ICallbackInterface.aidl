package com.vpn07.app.service;

import com.vpn07.app.service.IAckInterface;

interface ICallbackInterface {
    void onResult(in byte[] data, boolean last, IAckInterface ack);
}
