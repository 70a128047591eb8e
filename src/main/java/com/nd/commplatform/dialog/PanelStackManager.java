/*
 * Keeps one Stack of PanelEntry per category for a panel activity and decides which panel content
 * is shown. Navigation methods change the current category's stack and call onHide on contents
 * leaving the top: 0 when they stay below, 1 when they are removed. They then hand the new top to
 * showEntryDelayed, which posts a ShowPanelTask on the container view. Entry flag bit 1 makes
 * showPanel push a fresh copy, and bit 2 rebuilds an entry when it comes back to the top.
 */
package com.nd.commplatform.dialog;

import android.app.Activity;
import android.content.res.Configuration;

import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdPlatformPanelHelper;

import java.util.HashMap;
import java.util.Stack;

public class PanelStackManager {
    /**
     * Default view id per category, read when changeCategory finds the category's stack empty.
     */
    protected HashMap defaultViews;
    /**
     * Stays -1 until a category is chosen; every stack operation works on this category.
     */
    protected int currentCategory = -1;
    protected Activity activity;
    protected NdPlatformPanelHelper panelHelper;
    protected HashMap stacksByCategory;
    /**
     * Stack used for unregistered categories; destroy sets it to null, so after that every stack
     * lookup returns null.
     */
    protected Stack fallbackStack;

    public PanelStackManager(Activity activity, NdPlatformPanelHelper helper) {
        this.activity = activity;
        this.panelHelper = helper;
        this.defaultViews = new HashMap();
        this.stacksByCategory = new HashMap();
        this.fallbackStack = new Stack();
    }

    // Recreates the entry's content when its orientation no longer matches the screen
    private PanelEntry refreshEntry(PanelEntry entry) {
        boolean portrait = PanelController.isPortrait();

        if (entry.content.isPortrait() ^ portrait) {
            // recreate(0) may return the same object; setId and setPortrait still update it. Only
            // a new object is swapped in, at the same index and with the same flags. If the entry
            // is not in the current category's stack, the old entry is returned.
            NdFrameInnerContent newContent = entry.content.recreate(0);
            newContent.setId(entry.content.getId());
            newContent.setPortrait(portrait);
            
            if (newContent != entry.content) {
                Stack stack = getStackForCategory(currentCategory);
                int index = stack.indexOf(entry);

                if (-1 != index) {
                    stack.remove(index);

                    PanelEntry newEntry = new PanelEntry(entry.id, newContent);
                    newEntry.flags = entry.flags;
                    stack.add(index, newEntry);
                    entry = newEntry;
                }
            }
        }

        return entry;
    }

    /**
     * Shows the login success message only when pending result 1 equals 0 and no result 3 is
     * pending. Result 3 is cleared whenever result 1 is pending.
     */
    private void showLoginSuccess() {
        if (AccountCache.hasPendingResult(1)) {
            if (AccountCache.getPendingResult(1) == 0 && !AccountCache.hasPendingResult(3)) {
                ErrorHandler.showLoginSuccess(this.getActivity());
            }
            AccountCache.clearPendingResult(3);
        }
    }

    /**
     * Matches by reference in the current category's stack; index 0 is the bottom.
     */
    public int indexOfContent(NdFrameInnerContent content) {
        Stack stack = getStackForCategory(currentCategory);

        if (stack == null) {
            return -1;
        } else {
            for (int i = 0; i < stack.size(); i++) {
                if (((PanelEntry) stack.elementAt(i)).content == content) {
                    return i;
                }
            }
            return -1;
        }
    }

    public NdPlatformPanelHelper getPanelHelper()
    {
        return this.panelHelper;
    }

    /**
     * Scans from the bottom, so when several entries share an id the lowest one is returned.
     */
    public PanelEntry getEntry(int id)
    {
        Stack stack = getStackForCategory(currentCategory);

        if (stack == null)
        {
            return null;
        }
        else
        {
            int size = stack.size();
            for (int i=0;i<size;i++)
            {
                if (((PanelEntry)stack.elementAt(i)).getId() == id)
                {
                    return (PanelEntry)stack.elementAt(i);
                }
            }
            return null;
        }
    }

    /**
     * Replaces any existing stack for the category with an empty one.
     */
    public void registerCategory(int category, int defaultViewId)
    {
        this.defaultViews.put(category, defaultViewId);

        this.stacksByCategory.put(category, new Stack());
    }

    public void switchCategory(int category, int viewId, boolean show)
    {
        this.currentCategory = category;

        showPanel(viewId, show);
    }

    /**
     * Handles four cases. A view not yet in the stack is created and pushed. An entry flagged 1
     * gets a fresh copy pushed. The current top is rebuilt only if flagged 2. A deeper entry is
     * moved to the top, and rebuilt if flagged 2. For example, with [A,B] (B on top),
     * showPanel(A,false) lifts A out, pops and hides B, and leaves [A]; with change=true the
     * result is [B,A].
     */
    public void showPanel(int viewId, boolean change)
    {
        Stack stack = getStackForCategory(currentCategory);

        if (stack == null)
        {
            return;
        }

        int previousId = -1;

        PanelEntry existingEntry = getEntry(viewId);

        if (existingEntry == null)
        {
            // createEntry gives null when there is no content for the id, and then nothing
            // changes.
            PanelEntry newEntry = createEntry(viewId);
            if (newEntry != null)
            {
                if (!stack.isEmpty())
                {
                    PanelEntry popEntry;
                    if (change)
                    {
                        popEntry = (PanelEntry)stack.peek();
                    }
                    else
                    {
                        popEntry = (PanelEntry)stack.pop();
                    }

                    previousId = popEntry.getId();
                    popEntry.getContent().onHide(change?0:1);
                }
                stack.push(newEntry);
                showEntryDelayed(newEntry, previousId, true, 0);
            }
        }
        else if ((existingEntry.getFlags() & 1) != 0)
        {
            PanelEntry popEntry;
            if (change)
            {
                popEntry = (PanelEntry)stack.peek();
            }
            else
            {
                popEntry = (PanelEntry)stack.pop();
            }

            previousId = popEntry.getId();
            popEntry.getContent().onHide(change?0:1);

            existingEntry = createEntry(viewId);
            stack.push(existingEntry);
            showEntryDelayed(existingEntry, previousId, true, 0);
        }
        else if (viewId == ((PanelEntry)stack.peek()).getId())
        {
            if ((existingEntry.getFlags() & 2) != 0)
            {
                PanelEntry newEntry = createEntry(viewId);
                ((PanelEntry)stack.pop()).getContent().onHide(1);
                stack.push(newEntry);
                showEntryDelayed(newEntry, -1, true, 0);
            }
        }
        else
        {
            // The top case was handled above, so removeEntry lifts the entry out of the middle
            // here.
            PanelEntry oldEntry = removeEntry(viewId);

            if ((oldEntry.getFlags() & 2) != 0)
            {
                oldEntry = createEntry(viewId);
            }

            if (!stack.isEmpty())
            {
                PanelEntry popEntry;
                if (change)
                {
                    popEntry = (PanelEntry)stack.peek();
                }
                else
                {
                    popEntry = (PanelEntry)stack.pop();
                }

                previousId = popEntry.getId();
                popEntry.getContent().onHide(change?0:1);
            }
            stack.push(oldEntry);
            // The third argument is true only when a fresh entry was built.
            showEntryDelayed(oldEntry, previousId, (oldEntry.getFlags() & 2) != 0, 0);
        }
    }

    /**
     * Reruns the orientation check on the top entry and shows it again only when refreshEntry
     * replaced it; newConfig is not read.
     */
    public void onConfigurationChanged(Configuration newConfig)
    {
        Stack stack = getStackForCategory(currentCategory);

        if ((stack != null) && (stack.size() > 0))
        {
            PanelEntry oldEntry = (PanelEntry)stack.peek();
            PanelEntry entry = refreshEntry(oldEntry);

            if (entry != oldEntry)
            {
                showEntryDelayed(entry, -1, false, 0);
            }
        }
    }

    /**
     * Returns silently without an activity, a container view or content. Otherwise it posts the
     * show 10 ms later on the container view, so the view changes after the current call has
     * returned.
     */
    protected void showEntryDelayed(PanelEntry entry, int previousId, boolean change, int flags)
    {
        if (PanelController.getActivity() == null)
        {
            return;
        }

        if ((this.panelHelper == null) || (this.panelHelper.getContainerView() == null))
        {
            return;
        }

        if ((entry == null) || (entry.getContent() == null))
        {
            return;
        }

        this.panelHelper.getContainerView().postDelayed(new ShowPanelTask(this, entry, change, previousId), 10L);
    }

    /**
     * loggedIn is not read; this only repeats the orientation check of onConfigurationChanged.
     */
    public void refresh(boolean loggedIn)
    {
        onConfigurationChanged(null);
    }

    public Activity getActivity()
    {
        return this.activity;
    }

    /**
     * Removing the top goes through popPanel(false), which shows the entry below. With a single
     * entry, popPanel leaves the stack as it is and the entry is still returned.
     */
    public PanelEntry removeEntry(int id)
    {
        Stack stack = getStackForCategory(currentCategory);
        if (stack == null)
        {
            return null;
        }

        if (stack.isEmpty()) {
            return null;
        }

        if (((PanelEntry)stack.peek()).getId() == id)
        {
            PanelEntry entry = (PanelEntry)stack.peek();
            popPanel(false);
            return entry;
        }
        else
        {
            int size = stack.size();

            for (int i = 0; i < size; i++) {
                if (((PanelEntry)stack.elementAt(i)).getId() == id)
                {
                    return (PanelEntry)stack.remove(i);
                }
            }
            return null;
        }
    }

    public void setCategoryAndShow(int category, int viewId)
    {
        this.currentCategory = category;
        resetTo(viewId);
    }

    /**
     * With one entry or none, change=true destroys the manager and finishes the activity, and
     * false does nothing. Otherwise the top is popped and hidden, and the new top is rebuilt if
     * flagged 2. It is then orientation-checked and shown with the popped id as the previous id.
     */
    public void popPanel(boolean change)
    {
        Stack stack = getStackForCategory(currentCategory);

        if (stack == null) {
            return;
        }

        if (stack.size() <= 1)
        {
            if (change)
            {
                destroy();
            }
            return;
        }

        PanelEntry oldEntry = (PanelEntry)stack.pop();
        int oldId = oldEntry.getId();

        oldEntry.getContent().onHide(1);

        PanelEntry lastEntry = (PanelEntry)stack.peek();
        boolean rebuilt = false;

        if ((lastEntry.getFlags() & 2) != 0)
        {
            rebuilt = true;
            stack.pop();
            stack.push(createEntry(lastEntry.getId()));
            lastEntry = (PanelEntry)stack.peek();
        }

        lastEntry = refreshEntry((PanelEntry)stack.peek());
        showEntryDelayed(lastEntry, oldId, rebuilt, 0);
    }

    public NdFrameInnerContent getCurrentContent()
    {
        Stack stack = getStackForCategory(currentCategory);

        if (stack == null || stack.isEmpty())
        {
            return null;
        }
        else
        {
            return ((PanelEntry)stack.peek()).getContent();
        }
    }

    /**
     * Switching to a category that has entries shows its top again after the orientation check. An
     * empty category starts at its default view, which must have been registered because the
     * Integer is unboxed.
     */
    public void changeCategory(int category)
    {
        int oldCategory = this.currentCategory;
        this.currentCategory = category;

        if (oldCategory != category)
        {
            Stack stack = getStackForCategory(this.currentCategory);
            if ((stack != null) && (!stack.isEmpty()))
            {
                PanelEntry oldEntry = (PanelEntry)stack.peek();
                PanelEntry entry = refreshEntry(oldEntry);
                showEntryDelayed(entry, -1, false, 0);
            }
            else
            {
                resetTo(((Integer)this.defaultViews.get(category)).intValue());
            }
        }
    }

    /**
     * Walks down from the top, removing each entry whose id differs from the top's, without onHide
     * or a new show. For example, [A,B,A] becomes [A,A].
     */
    public void keepOnlyTop()
    {
        Stack stack = getStackForCategory(currentCategory);

        if ((stack == null) || (stack.size() <= 1))
        {
            return;
        }

        PanelEntry entry = (PanelEntry)stack.peek();

        for (int i = stack.size() - 1; i >= 0; i--)
            if (((PanelEntry)stack.elementAt(i)).getId() != entry.getId())
            {
                stack.remove(i);
            }
    }

    /**
     * The content is created before the stack is emptied, so an unknown id leaves the stack
     * untouched. The previous id passed on is the last one popped, which is the old bottom entry.
     */
    public void resetTo(int viewId)
    {
        Stack stack = getStackForCategory(currentCategory);

        if (stack == null)
        {
            return;
        }

        PanelEntry newEntry = createEntry(viewId);
        if (newEntry == null)
        {
            return;
        }

        int oldId = -1;

        while (!stack.isEmpty())
        {
            PanelEntry popEntry = (PanelEntry)stack.pop();
            oldId = popEntry.getId();
            popEntry.getContent().onHide(1);
        }

        stack.clear();
        stack.push(newEntry);
        showEntryDelayed(newEntry, oldId, true, 0);
    }

    public int getCategory()
    {
        return this.currentCategory;
    }

    /**
     * Pushes over the current top; see showPanel with change set to true.
     */
    public void pushPanel(int id)
    {
        showPanel(id, true);
    }

    /**
     * On the last panel this destroys the manager and finishes the activity.
     */
    public void goBack()
    {
        popPanel(true);
    }

    /**
     * oldId keeps the original top. Entries above viewId are popped and hidden; if viewId is
     * absent the stack empties and resetTo builds it fresh. For example, [A,B,C] with popUntil(A)
     * hides C and B, then shows A with C as the previous id.
     */
    public void popUntil(int viewId)
    {
        Stack stack = getStackForCategory(currentCategory);

        if (stack == null)
        {
            return;
        }

        int oldId = -1;

        while (!stack.isEmpty())
        {
            PanelEntry entry = (PanelEntry)stack.peek();
            if (oldId == -1)
            {
                oldId = entry.getId();
            }

            if (entry.getId() == viewId)
            {
                break;
            }

            ((PanelEntry)stack.pop()).getContent().onHide(1);
        }

        if (stack.isEmpty())
        {
            resetTo(viewId);
            return;
        }

        PanelEntry lastEntry = (PanelEntry)stack.peek();
        boolean rebuilt = false;

        if ((lastEntry.getFlags() & 2) != 0)
        {
            rebuilt = true;
            stack.pop();
            stack.push(createEntry(lastEntry.getId()));
            lastEntry = (PanelEntry)stack.peek();
        }

        PanelEntry entry = refreshEntry((PanelEntry)stack.peek());
        showEntryDelayed(entry, oldId, rebuilt, 0);
    }

    /**
     * Clears and drops every map and stack, so later stack lookups return null and navigation does
     * nothing. It then handles the pending login message, clears AccountCache.current and the
     * purchase state, and finishes the activity.
     */
    public void destroy()
    {
        if (this.defaultViews != null)
        {
            this.defaultViews.clear();
        }
        this.defaultViews = null;
        if (this.stacksByCategory != null)
        {
            this.stacksByCategory.clear();
        }
        this.stacksByCategory = null;
        if (this.fallbackStack != null)
        {
            this.fallbackStack.clear();
        }
        this.fallbackStack = null;

        showLoginSuccess();
        AccountCache.current = null;
        PurchaseHelper.reset();
        this.activity.finish();
    }

    /**
     * Only the current category navigates back, which may destroy the manager. Any other category
     * just loses its top entry, without onHide.
     */
    public void closeCategory(int category)
    {
        if (category == this.currentCategory)
        {
            goBack();
        }
        else
        {
            Stack stack = getStackForCategory(category);
            if ((stack != null) && (stack.size() != 0))
                stack.pop();
        }
    }

    /**
     * Unknown categories map to fallbackStack; the result is null only after destroy.
     */
    protected Stack getStackForCategory(int category)
    {
        Stack stack;
        if (stacksByCategory == null)
        {
            stack = fallbackStack;
        }
        else
        {
            stack = (Stack)stacksByCategory.get(category);
            if (stack == null)
            {
                stack = fallbackStack;
            }
        }
        return stack;
    }

    /**
     * Null when PanelContentFactory has no content for the id.
     */
    protected PanelEntry createEntry(int id)
    {
        NdFrameInnerContent content = PanelContentFactory.createContent(activity, id);

        return content == null?null:new PanelEntry(id, content);
    }
}
