package com.nd.commplatform.dialog;

import com.nd.commplatform.NdMiscCallbackListener.OnLoginProcessListener;

final class LoginRefreshListener
  implements OnLoginProcessListener
{
  final boolean bLogined;

  LoginRefreshListener(boolean bLogined)
  {
    this.bLogined = bLogined;
  }

  /**
   * A result of 0 counts as logged in. The panels refresh only when the login state differs from
   * the state captured before login started.
   */
  @Override
  public void finishLoginProcess(int result)
  {
      boolean b = result == 0;
    if (this.bLogined ^ b)
    {
      PanelController.setLoginState(b);
    }
  }
}
