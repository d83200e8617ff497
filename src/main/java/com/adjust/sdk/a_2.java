package com.adjust.sdk;

import java.util.ArrayList;

class a_2 {
  public final ActivityHandler a;
  public final ArrayList<Runnable> b;
  public int c;

  public a_2(ActivityHandler activityHandler) {
    this.a = activityHandler;
    b = new ArrayList<>();
    c = 0;
  }

  public final void a(final Runnable action, String actionName) {
    // state 3: the first session delay is active, so the action waits until it ends
    if (c == 3) {
      // enqueue a new action to be executed after the first session delay ends
      a.getAdjustConfig().getLogger().debug("Enqueuing \"" + actionName + "\" action to be executed after first session delay ends");

      b.add(action);
      return;
    }

    action.run();
  }

  /**
   * Uses the same state-3 check as a(). A deferred action goes into the config's
   * preLaunchActionsArray rather than b; otherwise it runs at once with this handler.
   */
  public final void b(final String actionName, final IRunActivityHandler action) {
    if (c == 3) {
      a.getAdjustConfig().getLogger().debug("Enqueuing \"" + actionName + "\" action to be executed after first session delay ends");

      a.getAdjustConfig().preLaunchActions.preLaunchActionsArray.add(action);
      return;
    }

    action.run(a);
  }
}
