/*
 * Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry serves, written from the
 * app's calls. The app only names it as the type of a player in its own callbacks; nothing here
 * plays video.
 */
package com.tencent.rtmp;

public class TXVodPlayer {
}
