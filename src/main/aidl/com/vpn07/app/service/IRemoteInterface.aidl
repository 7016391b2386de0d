package com.vpn07.app.service;

import com.vpn07.app.service.ICallbackInterface;
import com.vpn07.app.service.IEventInterface;
import com.vpn07.app.service.IResultInterface;
import com.vpn07.app.service.models.NotificationParams;

interface IRemoteInterface {
    void invokeAction(String data, ICallbackInterface callback);
    void startService(String options, long runTime, IResultInterface result);
    void stopService();
    long getRunTime();
    void setCrashlytics(boolean enabled);
    void setEventListener(IEventInterface listener);
    void updateNotificationParams(in NotificationParams params);
}
