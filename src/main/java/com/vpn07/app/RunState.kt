package com.vpn07.app

/**
 * Service states: running, changing or stopped; State starts at STOP.
 */
enum class RunState { START, PENDING, STOP }
