package ja;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Flutter engine's method channel, which cannot run here. The activity sets a
 * handler on a named channel; send plays the engine's side, delivering a call sent on that name
 * to the handler with a reply object, which takes one reply only.
 */
public class k_2 {
   private static final Map<String, MethodCallHandler> handlers = new HashMap<>();
   private final String name;

   public interface MethodCallHandler {
      void onMethodCall(j_2 call, d_2 result);
   }

   public interface d_2 {
      void a(Object result);
   }

   public k_2(String name) {
      this.name = name;
   }

   public void setMethodCallHandler(MethodCallHandler handler) {
      handlers.put(this.name, handler);
   }

   public static void send(String channel, j_2 call, d_2 result) {
      boolean[] replied = {false};
      handlers.get(channel).onMethodCall(call, reply -> {
         if (replied[0]) {
            throw new IllegalStateException("Reply already submitted");
         }
         replied[0] = true;
         result.a(reply);
      });
   }
}
