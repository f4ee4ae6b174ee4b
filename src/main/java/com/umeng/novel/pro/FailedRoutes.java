package com.umeng.novel.pro;

import java.util.LinkedHashSet;
import java.util.Set;
import okhttp3.Route;

/**
 * Tracks the routes that have recently failed.
 *
 * This class is thread safe.
 */
public final class FailedRoutes {

  /**
   * Insertion order is kept, and failing the same route twice leaves a single entry.
   */
  private final Set<Route> failedRoutes = new LinkedHashSet<>();

  /** Records a successful connection. */
  public synchronized void markSuccessful(Route route) {
    // A later success clears any earlier failure mark for the route.
    failedRoutes.remove(route);
  }

  /** Record a failed connection. */
  public synchronized void markFailed(Route failedRoute) {
    failedRoutes.add(failedRoute);
  }

  /** Returns true if the specified route has recently been failed. */
  public synchronized boolean isFailed(Route route) {
    return failedRoutes.contains(route);
  }
}
