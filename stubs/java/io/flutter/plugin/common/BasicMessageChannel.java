// Stand-in for Flutter's BasicMessageChannel: registers a native handler for the messages that
// arrive on one channel of the stand-in engine's messenger. No Dart code runs in the stand-in
// engine, so a message sent towards Flutter has no receiver and is dropped.
package io.flutter.plugin.common;

public class BasicMessageChannel<T> {
    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }

    private final BinaryMessenger messenger;
    private final String name;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    public void setMessageHandler(final MessageHandler<T> handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) ->
                handler.onMessage((T) message, answer -> reply.reply(answer)));
    }

    public void send(T message) {
    }
}
