/*
 * Keeps one process-wide registry that maps an alias to an InterpreterService and fills it lazily.
 * getInstance builds the single manager with double-checked locking on the volatile field. get
 * looks up an alias under the manager's lock. On a miss it walks the services from
 * loader.ServiceLoader, registers the one whose ServiceProvider annotation alias equals the
 * requested alias, and returns it. Later calls for that alias return the cached instance until
 * clear empties the map.
 */
package interpreter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging.Logger;

import java.util.HashMap;
import java.util.Map;

public final class InterpreterManager {

  public static volatile InterpreterManager instance = null;
  public final Logger logger = com.didi.sdk.logging.LoggerFactory.getLogger("InterpreterManager");
  public final Map<String, InterpreterService> services = new HashMap<>();

  public static InterpreterManager getInstance() {
    if (instance == null) {
      synchronized (InterpreterManager.class) {
        if (instance == null) {
          instance = new InterpreterManager();
        }
      }
    }
    return instance;
  }

  @NonNull
  public final <T extends InterpreterService> T register(Context appContext, String alias, T service) {
    // Replaces any service already stored under the same alias; appContext is not used here.
    services.put(alias, service);
    return service;
  }

  public void clear() {
    services.clear();
  }

  @Nullable
  public <T extends InterpreterService> T get(@NonNull Context appContext, @NonNull String aoeServiceAlias) {
    synchronized (this) {
      if (!services.containsKey(aoeServiceAlias)) {
        final loader.ServiceLoader<InterpreterService> spi = loader.ServiceLoader.load(InterpreterService.class);
        if (spi == null) {
          return null;
        }

        for (InterpreterService service : spi) {
          final provider.ServiceProvider serviceProvider = service.getClass()
              .getAnnotation(provider.ServiceProvider.class);
          // The scan stops at the first service with no ServiceProvider annotation, so get returns
          // null even if a later service would match.
          if (serviceProvider == null) {
            logger.info("ServiceProvider not found, alias: " + aoeServiceAlias);
            return null;
          }

          String alias = serviceProvider.alias();
          if (!TextUtils.isEmpty(alias) && alias.equals(aoeServiceAlias)) {
            logger.info("ServiceProvider created, alias: " + aoeServiceAlias);
            return (T) register(appContext, aoeServiceAlias, service);
          }
        }
        return null;
      }
      return (T) services.get(aoeServiceAlias);
    }
  }
}
