package ja;

import java.util.Map;

/**
 * Stand-in for the Flutter engine's method call, which cannot run here: a method name and its
 * arguments, typed as Flutter hands them (Boolean, Integer, Long, Double, String).
 */
public class j_2 {
   public final String a;
   private final Map<String, Object> arguments;

   public j_2(String method, Map<String, Object> arguments) {
      this.a = method;
      this.arguments = arguments;
   }

   public Object a(String key) {
      return this.arguments.get(key);
   }

   public boolean c(String key) {
      return this.arguments.containsKey(key);
   }
}
