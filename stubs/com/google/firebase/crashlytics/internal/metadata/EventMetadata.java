package com.google.firebase.crashlytics.internal.metadata;

public final class EventMetadata {
}
