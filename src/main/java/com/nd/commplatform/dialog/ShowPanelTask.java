/*
 * Deferred step posted by PanelStackManager.showEntryDelayed. It hands an entry's content to the
 * panel helper together with the rebuild flag and the previous view id. It checks again at run
 * time that an activity still exists, because the manager can be cleared during the 10 ms delay.
 */
package com.nd.commplatform.dialog;

final class ShowPanelTask implements Runnable
{
  final PanelStackManager manager;
  final PanelEntry entry;
  final boolean animated;
  final int previousId;

  ShowPanelTask(PanelStackManager manager, PanelEntry entry, boolean animated, int previousId)
  {
    this.manager = manager;
    this.entry = entry;
    this.animated = animated;
    this.previousId = previousId;
  }

  public void run()
  {
    if (PanelController.getActivity() != null)
    {
      this.manager.panelHelper.showContent(this.entry.getContent(), this.animated, this.previousId);
    }
  }
}
