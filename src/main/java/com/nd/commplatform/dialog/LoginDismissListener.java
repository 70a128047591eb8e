/*
 * Login callback that clears a panel's loading flag and refreshes the panel stack only when the
 * login state changed. The XOR is true when the state recorded before login differs from the state
 * implied by result 0.
 */
package com.nd.commplatform.dialog;

import com.nd.commplatform.NdMiscCallbackListener.OnLoginProcessListener;
import com.nd.commplatform.widget.NdFrameInnerContent;

final class LoginDismissListener
  implements OnLoginProcessListener
{
  final NdFrameInnerContent content;
  final boolean wasLoggedIn;

  LoginDismissListener(NdFrameInnerContent content, boolean wasLoggedIn)
  {
    this.content = content;
    this.wasLoggedIn = wasLoggedIn;
  }

  @Override
  public void finishLoginProcess(int result)
  {
    this.content.setLoading(false);
    boolean loggedIn = result == 0;
    if (this.wasLoggedIn ^ loggedIn)
    {
      PanelController.setLoginState(loggedIn);
    }
  }
}
