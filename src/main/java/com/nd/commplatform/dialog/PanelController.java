/*
 * Static entry point for navigating SDK panels. When no PanelStackManager is installed, it
 * launches the control-center or login activity with category and view extras. Once
 * setControlCenter installs a manager, calls are forwarded to it, and most navigation calls first
 * hide the soft keyboard and record the caller's BackKeyHandler. A static registry maps view ids
 * to handlers and is dropped when the manager is set to null. Most methods do nothing while no
 * manager is set.
 */
package com.nd.commplatform.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.activity.SNSLoginActivity;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.HashMap;
import java.util.Stack;

public class PanelController
{
    /**
     * Intent extra keys; the launch methods below write category, view and the control-center
     * flag.
     */
    public final static String EXTRA_CATEGORY = "intent_category";
    public final static String EXTRA_VIEW = "intent_view";
    public final static String EXTRA_CONTROL_CENTER = "intent_control_center";
    public final static String EXTRA_ACCOUNT = "intent_account";

    /**
     * The shared manager; while it is null, navigation calls either do nothing or launch an
     * activity.
     */
    protected static PanelStackManager controlCenter;
    /**
     * Registry of BackKeyHandler by view id (Integer keys), created lazily by registerPanel and
     * dropped by setControlCenter(null).
     */
    protected static HashMap panelsById;

    public static Intent getCurrentIntent()
    {
            return controlCenter == null?null:controlCenter.getActivity().getIntent();
    }

    /**
     * Removes the entry from the current category's stack; when it is the top entry, the panel
     * below is shown.
     */
    public static void removePanel(int id)
    {
        if (controlCenter != null)
        {
            controlCenter.removeEntry(id);
        }
    }

    /**
     * Makes the category current and resets its stack to just this view; see
     * PanelStackManager.setCategoryAndShow.
     */
    public static void showPanelInCategory(int category, int id, BackKeyHandler backKey)
    {
        if (controlCenter != null)
        {
            hideKeyboard();
            registerPanel(backKey);
            controlCenter.setCategoryAndShow(category, id);
        }
    }

    /**
     * Keeps the target category's existing stack; an empty stack starts at the category's
     * registered default view.
     */
    public static void changeCategory(int category, BackKeyHandler backKey)
    {
        if (controlCenter != null)
        {
            hideKeyboard();
            registerPanel(backKey);
            controlCenter.changeCategory(category);
        }
    }

    /**
     * A change value of true pushes the view over the current top; false replaces the top.
     */
    public static void showPanel(int id, boolean change, BackKeyHandler backKey)
    {
        if (controlCenter != null)
        {
            hideKeyboard();
            registerPanel(backKey);
            controlCenter.showPanel(id, change);
        }
    }

    public static void startPanelActivity(Context ctx, int category, int id, BackKeyHandler backKey)
    {
            startControlCenterActivity(ctx, category, id, backKey, null);
    }

    /**
     * With no manager, starts the login activity and copies any extras from extraInfo. With a
     * manager, the view is shown in the category directly instead.
     */
    public static void startLoginActivity(Context ctx, int category, int id, BackKeyHandler backKey, Intent extraInfo)
    {
        if (controlCenter == null)
        {
            registerPanel(backKey);
            // Copying keeps the caller's Intent free of the class, extras and flags set below.
            Intent intent = extraInfo != null ? new Intent(extraInfo) : new Intent();

            intent.setClass(ctx, SNSLoginActivity.class);
            intent.putExtra(EXTRA_CATEGORY, category);
            intent.putExtra(EXTRA_VIEW, id);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
        else
        {
            showPanelInCategory(category, id, backKey);
        }
    }

    /**
     * With a manager, a missing or empty stack for the category is reset to the view. Otherwise
     * the category becomes current and the view is shown through showPanel, where change chooses a
     * push over a replace.
     */
    public static void openPanel(Context ctx, int category, int id, boolean change, BackKeyHandler backKey)
    {
        if (controlCenter == null)
        {
            registerPanel(backKey);
            Intent intent = new Intent();

            intent.setClass(ctx, SNSControlCenterActivity.class);
            intent.putExtra(EXTRA_CATEGORY, category);
            intent.putExtra(EXTRA_VIEW, id);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
        else
        {
            Stack stack = controlCenter.getStackForCategory(category);
            if ((stack == null) || (stack.isEmpty()))
            {
                showPanelInCategory(category, id, backKey);
            }
            else
            {
                controlCenter.switchCategory(category, id, change);
            }
        }
    }

    /**
     * Like startPanelActivity, but the launch intent starts from a copy of extraIntent and no
     * handler is registered.
     */
    public static void startPanelWithIntent(Context ctx, Intent extraIntent, int category, int id)
    {
        startControlCenterActivity(ctx, category, id, null, extraIntent);
    }

    /**
     * Always launches the login activity as a new task with category -1 and view 1004, recording
     * whether the call came from the control center.
     */
    public static void startLoginWithFlag(Context ctx, boolean fromControlCenter)
    {
        Intent intent = new Intent();

        intent.setClass(ctx, SNSLoginActivity.class);
        intent.putExtra(EXTRA_CATEGORY, -1);
        intent.putExtra(EXTRA_VIEW, 1004);
        intent.putExtra(EXTRA_CONTROL_CENTER, fromControlCenter);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * The login state is captured before login so that LoginDismissListener refreshes the stack
     * only on a change.
     */
    public static void loginAndRefreshContent(NdFrameInnerContent content) {
        boolean wasLoggedIn = SessionManager.getInstance().isLoggedIn();

        Context ctx = content.getContext();
        content.setLoading(true);

        PlatformFacade.getInstance().loginInternal(ctx, true, new LoginDismissListener(content, wasLoggedIn));
    }

    /**
     * Without a manager this only logs. Otherwise it pops the top panel, and on the last panel
     * that destroys the manager and finishes the activity.
     */
    public static void showPreviousView(BackKeyHandler backKey)
    {
        Log.d("91SDK", "showPreView");
        if (controlCenter == null)
        {
            Log.d("91SDK", "sControlCenter is null");
        }
        else
        {
            hideKeyboard();
            registerPanel(backKey);
            controlCenter.goBack();
        }
    }

    /**
     * Installing null also drops the registry; the handlers in it are forgotten without release
     * being called.
     */
    public static void setControlCenter(PanelStackManager ctrl)
    {
        controlCenter = ctrl;

        if (ctrl == null)
            if (panelsById != null)
            {
                panelsById.clear();
                panelsById = null;
            }
    }

    /**
     * Installs a global login listener before the login activity starts, and uses GlobalContext
     * when no panel activity is available.
     */
    public static void loginAndShow(boolean fromControlCenter)
    {
        boolean wasLoggedIn = SessionManager.getInstance().isLoggedIn();
        NdMiscCallbackListener.setLoginProcessListener(new LoginRefreshListener(wasLoggedIn));

        startLoginWithFlag(getActivity() != null ? getActivity() : GlobalContext.get(), fromControlCenter);
    }

    public static Activity getActivity()
    {
        return controlCenter == null ? null : controlCenter.getActivity();
    }

    /**
     * Shared launcher for startPanelActivity and startPanelWithIntent. It starts the
     * control-center activity when no manager exists and otherwise shows the view in the category
     * directly.
     */
    private static void startControlCenterActivity(Context ctx, int category, int id, BackKeyHandler backKey, Intent extraIntent)
    {
        if (controlCenter == null)
        {
            registerPanel(backKey);
            Intent intent = extraIntent != null ? new Intent(extraIntent) : new Intent();

            intent.setClass(ctx, SNSControlCenterActivity.class);
            intent.putExtra(EXTRA_CATEGORY, category);
            intent.putExtra(EXTRA_VIEW, id);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
        else
        {
            showPanelInCategory(category, id, backKey);
        }
    }

    /**
     * Unlike loginAndRefreshContent, the completion listener always reloads the content and
     * reports the result, whether or not the state changed.
     */
    public static void loginForContent(NdFrameInnerContent content)
    {
        Context ctx = content.getContext();
        content.setLoading(true);

        PlatformFacade.getInstance().loginInternal(ctx, true, new LoginCompleteListener(content));
    }

    /**
     * Does nothing without a manager; the flag goes to PanelStackManager.refresh.
     */
    public static void setLoginState(boolean loginState)
    {
        if (controlCenter != null) {
            controlCenter.refresh(loginState);
        }
    }

    /**
     * Keys by the handler's getId(), so a later handler with the same id replaces the earlier one
     * without release. A null argument is ignored and returned as is.
     */
    public static BackKeyHandler registerPanel(BackKeyHandler panel)
    {
        if (panel != null) {
            if (panelsById == null)
            {
                panelsById = new HashMap();
            }

            panelsById.put(Integer.valueOf(panel.getId()), panel);
        }

        return panel;
    }

    /**
     * Null when nothing was registered under the id or the registry has been dropped.
     */
    public static BackKeyHandler getPanel(int viewId)
    {
        return panelsById == null ? null : (BackKeyHandler)panelsById.get(Integer.valueOf(viewId));
    }

    public static void pushPanel(int viewId, BackKeyHandler backKey)
    {
        if (controlCenter != null)
        {
            hideKeyboard();
            registerPanel(backKey);
            controlCenter.pushPanel(viewId);
        }
    }

    /**
     * Returns -1 when no manager exists, the same value the manager holds before any category is
     * chosen.
     */
    public static int getCategory()
    {
        return controlCenter == null ? -1 : controlCenter.getCategory();
    }

    /**
     * Calls release on the handler before removing it, and returns the removed handler or null.
     */
    public static BackKeyHandler unregisterPanel(int viewId)
    {
        if (panelsById == null)
        {
            return null;
        }

        BackKeyHandler panel = (BackKeyHandler)panelsById.get(Integer.valueOf(viewId));
        if (panel != null)
        {
            panel.release();
        }
        return (BackKeyHandler)panelsById.remove(Integer.valueOf(viewId));
    }

    /**
     * Registers the handler but does not hide the keyboard, unlike most navigation calls.
     */
    public static void removeCategory(int category, BackKeyHandler backKey)
    {
        if (controlCenter != null)
        {
            registerPanel(backKey);
            controlCenter.closeCategory(category);
        }
    }

    /**
     * Same as unregisterPanel, keyed by the handler's own id; backKey must be non-null whenever
     * the registry exists.
     */
    public static void removePanel(BackKeyHandler backKey)
    {
        if (panelsById != null)
        {
            BackKeyHandler panel = (BackKeyHandler)panelsById.get(Integer.valueOf(backKey.getId()));
            if (panel != null)
            {
                panel.release();
            }
            panelsById.remove(Integer.valueOf(backKey.getId()));
        }
    }

    /**
     * Leaves only entries with the top entry's id in the current stack.
     */
    public static void clearAbovePanels()
    {
        if (controlCenter != null)
        {
            controlCenter.keepOnlyTop();
        }
    }

    /**
     * Pops the current stack down to viewId, or resets the stack to viewId when it is not found.
     */
    public static void goBackTo(int viewId, BackKeyHandler backKey)
    {
        if (controlCenter != null)
        {
            hideKeyboard();
            registerPanel(backKey);
            controlCenter.popUntil(viewId);
        }
    }

    /**
     * PanelStackManager.destroy finishes the panel activity, but the manager reference stays
     * installed here.
     */
    public static void destroyControlCenter()
    {
        if (controlCenter != null)
        {
            controlCenter.destroy();
        }
    }

    /**
     * Uses the manager's activity for the input service and the container view's window token to
     * close the soft keyboard.
     */
    public static void hideKeyboard()
    {
        if (controlCenter != null)
        {
            ((InputMethodManager)controlCenter.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(controlCenter.getPanelHelper().getContainerView().getWindowToken(), 0);
        }
    }

    /**
     * Compares display height with width; without a manager this reports portrait.
     */
    public static boolean isPortrait()
    {
        if (controlCenter != null)
        {
            Display display = controlCenter.getActivity().getWindow().getWindowManager().getDefaultDisplay();
            return display.getHeight() > display.getWidth();
        }
        return true;
    }
}
