package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter engine's method channel, which cannot run here. The activity sets a
 * handler on a named channel; send plays the engine's side, delivering a call sent on that name
 * to the handler with a reply object, which takes one reply only.
 */
public class MethodChannel {
   private static final Map<String, MethodCallHandler> handlers = new HashMap<>();
   private final String name;

   public interface MethodCallHandler {
      void onMethodCall(MethodCall call, Result result);
   }

   /**
    * Flutter's Result also has error and notImplemented; this stub has success only.
    */
   public interface Result {
      void success(Object result);
   }

   /**
    * Takes no BinaryMessenger, unlike Flutter's constructor.
    */
   public MethodChannel(String name) {
      this.name = name;
   }

   public void setMethodCallHandler(MethodCallHandler handler) {
      handlers.put(this.name, handler);
   }

   public static void send(String channel, MethodCall call, Result result) {
      boolean[] replied = {false};
      handlers.get(channel).onMethodCall(call, reply -> {
         if (replied[0]) {
            throw new IllegalStateException("Reply already submitted");
         }
         replied[0] = true;
         result.success(reply);
      });
   }
}
