/*
 * Completes a login started for a content panel. It clears the panel's loading state, reloads the
 * panel by its own id, passes the new login state to the panel stack and forwards the raw result
 * to NdMiscCallbackListener. A result of 0 counts as logged in.
 */
package com.nd.commplatform.dialog;

import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdMiscCallbackListener.OnLoginProcessListener;
import com.nd.commplatform.widget.NdFrameInnerContent;

final class LoginCompleteListener
  implements OnLoginProcessListener
{
  final NdFrameInnerContent content;

  LoginCompleteListener(NdFrameInnerContent content)
  {
    this.content = content;
  }

  public void finishLoginProcess(int result)
  {
    this.content.setLoading(false);
    boolean loggedIn = result == 0;
    this.content.reload(this.content.getId());
    PanelController.setLoginState(loggedIn);
    NdMiscCallbackListener.notifyLoginResult(result);
  }
}
