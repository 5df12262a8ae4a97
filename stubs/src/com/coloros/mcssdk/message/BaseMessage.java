package com.coloros.mcssdk.message;

/**
 * Stand-in part of the OPPO push SDK, which no registry serves: the common type of its messages,
 * told apart by getType().
 */
public abstract class BaseMessage {
    public abstract int getType();
}
