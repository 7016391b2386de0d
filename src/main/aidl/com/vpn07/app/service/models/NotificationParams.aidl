package com.vpn07.app.service.models;

parcelable NotificationParams;
