/*
 * Process-wide MQTT client wrapper held as one eagerly created instance. Callers must call
 * configureOptions first, then connect, and only then subscribe, unSubscribe or disconnect,
 * because each of those dereferences mqtt or callbackConnection and would throw
 * NullPointerException if called earlier. Incoming messages are decoded to strings and pushed to
 * OnProgressListener, while successful subscribe and unsubscribe calls are reported through
 * OnSubscribeProcessListener. The connection, failure and disconnect callbacks have empty bodies,
 * so only messages and subscription changes ever reach callers.
 */
package me.bolo.android.client.mqtt;

import java.net.URISyntaxException;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.hawtdispatch.Dispatch;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.Listener;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;

public class MQTTHelper {

    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    public static MQTTHelper mqttHelper = new MQTTHelper();

    /**
     * The broker host is read from a system property once, when the class loads, and falls back to
     * the loopback address when the property is unset.
     */
    private static final String LOCAL_HOST = System.getProperty("bolome.mqtt", "127.0.0.1");
    private static final int PORT = 1883;
    private static final String VERSION = "3.1.1";

    private CallbackConnection callbackConnection;
    private MQTT mqtt;

    private MQTTHelper() {}

    public static MQTTHelper getMQTTHelper() {
        return mqttHelper;
    }

    //------------------- 消息订阅接口 ----------------------//
    private OnProgressListener onProgressListener;

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    public interface OnProgressListener {
        void onReceive(String message);
    }

    private OnSubscribeProcessListener onSubscribeProcessListener;

    public void setOnSubscribeProcessListener(OnSubscribeProcessListener onSubscribeProcessListener) {
        this.onSubscribeProcessListener = onSubscribeProcessListener;
    }

    public interface OnSubscribeProcessListener {
        void onSubscribed();
        void onUnSubscribed();
    }

    //------------------- MQTT环境配置及主要方法 ----------------------//

    //MQTT配置
    public void configureOptions(String clientID) {
        // Only the first call builds the client, so a later call with a different clientID is
        // ignored.
        if (mqtt == null) {

            mqtt = new MQTT();

            try {
                mqtt.setClientId(clientID);
                mqtt.setHost(LOCAL_HOST, PORT);
                mqtt.setVersion(VERSION);
                mqtt.setWillQos(QoS.AT_LEAST_ONCE);
                mqtt.setWillRetain(true);
                // Keep-alive is 60 seconds, and the reconnect delay's minimum and maximum are both
                // 5000 ms, so retries wait a fixed time with no back-off.
                mqtt.setKeepAlive((short) 60);
                mqtt.setReconnectDelay(5 * 1000);
                mqtt.setReconnectDelayMax(5 * 1000);
                // A persistent session lets the broker keep this client ID's subscriptions and
                // queued QoS 1 messages across reconnects.
                mqtt.setCleanSession(false);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    //连接MQTT服务
    public void connect() {
        callbackConnection = mqtt.callbackConnection();
        callbackConnection.listener(new Listener() {
            @Override
            public void onConnected() {}
            @Override
            public void onDisconnected() {}
            @Override
            public void onPublish(UTF8Buffer topic, Buffer payload, Runnable onComplete) {
                // Decodes the payload with the platform default charset.
                String messages = new String(payload.toByteArray());
                if (onProgressListener != null) {
                    onProgressListener.onReceive(messages);
                }
                // Runs unconditionally, whether or not a listener is set, to hand completion of
                // this message back to the library.
                onComplete.run();
            }

            @Override
            public void onFailure(Throwable throwable) {}
        });

        callbackConnection.connect(new Callback<Void>() {
            @Override
            public void onSuccess(Void value) {}
            @Override
            public void onFailure(Throwable throwable) {}
        });

        mqtt.setDispatchQueue(Dispatch.createQueue("android"));
    }

    //消息订阅
    public void subscribe(String... topic) {
        // Every topic is subscribed at QoS 1; an empty argument list builds an empty array.
        Topic[] topics = new Topic[topic.length];
        for (int i = 0; i < topic.length; i++) {
            topics[i] = new Topic(topic[i], QoS.AT_LEAST_ONCE);
        }
        try {
            callbackConnection.subscribe(topics, new Callback<byte[]>() {
                @Override
                public void onSuccess(byte[] value) {
                    if (onSubscribeProcessListener != null) {
                        onSubscribeProcessListener.onSubscribed();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {}
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //消息退订
    public void unSubscribe(String topic) {
        // Only one topic is removed per call.
        final UTF8Buffer[] topics = {new UTF8Buffer(topic)};
        callbackConnection.unsubscribe(topics, new Callback<Void>() {
            @Override
            public void onSuccess(Void value) {
                if (onSubscribeProcessListener != null) {
                    onSubscribeProcessListener.onUnSubscribed();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {}
        });
    }

    //断开连接
    public void disconnect() {
        callbackConnection.disconnect(new Callback<Void>() {
            @Override
            public void onSuccess(Void value) {}
            @Override
            public void onFailure(Throwable throwable) {}
        });
    }
}
