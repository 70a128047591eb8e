package com.nd.commplatform.dialog;

import com.nd.commplatform.NdMiscCallbackListener.OnLoginProcessListener;
import com.nd.commplatform.widget.NdFrameInnerContent;

final class LoginDismissListener
  implements OnLoginProcessListener
{
  final NdFrameInnerContent content;
  final boolean bLogined;

  LoginDismissListener(NdFrameInnerContent content, boolean bLogined)
  {
    this.content = content;
    this.bLogined = bLogined;
  }

  @Override
  public void finishLoginProcess(int result)
  {
    this.content.setLoading(false);
    boolean b = result == 0;
    if (this.bLogined ^ b)
    {
      PanelController.setLoginState(b);
    }
  }
}
