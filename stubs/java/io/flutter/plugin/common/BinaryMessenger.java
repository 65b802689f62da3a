// Stand-in for the Flutter engine's BinaryMessenger (the engine can't be had): channels register
// their native handlers here by channel name, and a message arriving on a channel is handed to
// the handler registered for it.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Takes what arrives on one channel; the answer goes to reply. */
    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }

    /** A later handler on the same channel replaces the earlier one; null removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
