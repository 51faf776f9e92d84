// Stand-in for Easemob EaseUI (not served by any registry here): a provider of custom chat rows; the app provides none.
package com.easemob.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
