package com.google.android.datatransport;

public interface TransportScheduleCallback {
  void onSchedule(Exception error);
}
