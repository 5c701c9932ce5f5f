package io.flutter.plugin.common;

import java.util.Map;

/**
 * Stand-in for the Flutter engine's method call, which cannot run here: a method name and its
 * arguments, typed as Flutter hands them (Boolean, Integer, Long, Double, String).
 */
public class MethodCall {
   public final String method;
   private final Map<String, Object> arguments;

   public MethodCall(String method, Map<String, Object> arguments) {
      this.method = method;
      this.arguments = arguments;
   }

   /**
    * Returns Object, unlike Flutter's generic argument, which casts to the caller's type.
    */
   public Object argument(String key) {
      return this.arguments.get(key);
   }

   public boolean hasArgument(String key) {
      return this.arguments.containsKey(key);
   }
}
