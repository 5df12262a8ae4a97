package com.coloros.mcssdk.message;

/**
 * Stand-in part of the OPPO push SDK, which no registry serves: the answer to a push
 * unregistration, which the stand-in never sends.
 */
public class StopMessage {
}
