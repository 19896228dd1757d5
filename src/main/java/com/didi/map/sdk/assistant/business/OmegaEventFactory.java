/*
 * Builds analytics events fluently: newEvent creates a builder holding the event id, put adds
 * parameters to a HashMap (a repeated key overwrites the earlier value), and track sends the id
 * with the parameters to Omega.
 */
package com.didi.map.sdk.assistant.business;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

public class OmegaEventFactory {
   public static EventBuilder newEvent(String eventId) {
      return new EventBuilder(eventId);
   }

   public static class EventBuilder {
      public final String eventId;
      public final Map<String, Object> params = new HashMap<>();

      public EventBuilder(String eventId) {
         this.eventId = eventId;
      }

      public void track() {
         Omega.trackEvent(eventId, params);
      }

      public EventBuilder put(String key, Object value) {
         this.params.put(key, value);
         return this;
      }

   }
}
