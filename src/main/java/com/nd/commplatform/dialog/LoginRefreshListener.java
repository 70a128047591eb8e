/*
 * Login callback with no panel attached. It refreshes the panel stack only when the outcome
 * (result 0 means logged in) differs from the state recorded before login.
 */
package com.nd.commplatform.dialog;

import com.nd.commplatform.NdMiscCallbackListener.OnLoginProcessListener;

final class LoginRefreshListener
  implements OnLoginProcessListener
{
  final boolean wasLoggedIn;

  LoginRefreshListener(boolean wasLoggedIn)
  {
    this.wasLoggedIn = wasLoggedIn;
  }

  @Override
  public void finishLoginProcess(int result)
  {
      boolean loggedIn = result == 0;
    if (this.wasLoggedIn ^ loggedIn)
    {
      PanelController.setLoginState(loggedIn);
    }
  }
}
