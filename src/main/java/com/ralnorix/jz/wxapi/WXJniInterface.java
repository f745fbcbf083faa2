/*
 * Both static methods take one string and return without doing anything.
 */
package com.ralnorix.jz.wxapi;

public class WXJniInterface {
   public static void sendWechatToFriend(final String param) {
   }

   public static void sendWechatToTimeline(final String param) {
   }
}
