/*
 * Presents the login panel, built from a portrait or landscape layout: account and password
 * fields, a saved-account chooser and a row of third-party platform icons. Each request follows
 * one pattern: register an NdCallbackListener under an ACTION_ key with addCallback, turn loading
 * on, call SessionManager, and let the callback turn loading off and then update the fields or
 * report through ErrorHandler. The static AccountCache.accounts list is shared by the dialogs, the
 * history adapter and the removal callbacks; onContentShow loads it when it is still null. The
 * account load then loads platforms, and restoreAccountFields fills the fields from the saved
 * login config and the local AccountStore.
 */
package com.nd.commplatform.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ArrayAdapter;
import android.content.DialogInterface;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.NdLoginConfig;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.entry.NdThirdPartyPlatform;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class AccountLoginView extends NdFrameInnerContent {

    /**
     * Re-bound every time the layout is inflated, in initContentView and again in buildLoginView,
     * so these view fields always point at the currently attached layout.
     */
    private View registerButton;

    private View accountCenterButton;

    View loginButton;

    EditText accountInput;

    private View accountDropdownButton;

    EditText passwordInput;

    CheckBox savePasswordCheckBox;

    private LinearLayout platformContainer;

    /**
     * Null until the first platform load returns; set to an empty Vector when that load fails, so
     * the null checks in onContentShow and AccountListCallback do not request it again.
     */
    List platformList;

    private ImageView platformIcon;

    /**
     * Keys for addCallback and getCallback; LoginClickListener checks the ACTION_LOGIN entry to
     * block a second login while one is pending.
     */
    private static final int ACTION_LOAD_ACCOUNTS = 1;

    private static final int ACTION_LOAD_PLATFORMS = 2;

    private static final int ACTION_REGISTER = 3;

    private static final int ACTION_LOGIN = 4;

    private static final int ACTION_REMOVE_ACCOUNT = 5;

    private static final int ACTION_CLEAR_ACCOUNTS = 6;

    /**
     * Filled by restoreAccountFields from SessionManager; compared against the typed credentials
     * at login and used to prefill the password when an account is chosen.
     */
    NdLoginConfig loginConfig;

    private AlertDialog accountDialog;

    /**
     * Caps the rows shown by AccountHistoryAdapter, and any preselected index at or beyond it is
     * dropped to -1 so the dialog never checks a row that isn't shown.
     */
    private static final int MAX_VISIBLE_ACCOUNTS = 5;

    private TextView forgotPasswordView;

    private TextView titleView;

    // Shown in the password field when a stored password exists for the account
    private static final String PASSWORD_PLACEHOLDER = "********";

    public AccountLoginView(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return inflater
            .inflate(LayoutIds.loginFrame, null);
    }

    @Override
    public NdFrameInnerContent recreate(int startMode) {

        // Rebuilds the layout, for example after an orientation change, keeping the typed text,
        // and then redraws the icons from the already loaded list without fetching it again.
        buildLoginView();

        if (platformList != null) {
            showPlatformIcons(platformList);
        }
        return super.recreate(startMode);
    }

    @Override
    protected void initTitleBar() {
        titleBarVisible = false;
        backButtonVisible = false;
        title = null;
        actionButtonVisible = false;
        actionButtonText = null;
        actionButtonListener = null;
        closeButtonVisible = false;
    }

    @Override
    protected void initContentView(View view) {
        // The portrait flag picks which layout is added under the frame's root view;
        // buildLoginView makes the same choice when rebuilding.
        if (!PanelController.isPortrait()) {
            ((ViewGroup) view).addView(inflate(getContext(),
                    LayoutIds.loginLandscape, null), new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        } else {
            ((ViewGroup) view).addView(inflate(getContext(),
                    LayoutIds.loginPortrait, null), new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        }

        registerButton = view.findViewById(ViewIds.registerButton);
        registerButton.setOnClickListener(new RegisterClickListener());
        accountCenterButton = view
        .findViewById(ViewIds.accountCenterButton);

        accountCenterButton.setOnClickListener(new AccountCenterClickListener());

        loginButton = view.findViewById(ViewIds.loginButton);
        loginButton.setOnClickListener(new LoginClickListener());

        accountInput = (EditText) view
        .findViewById(ViewIds.accountInput);
        InputHelper.attachInput(accountInput);

        accountDropdownButton = view
        .findViewById(ViewIds.accountDropdownButton);
        accountDropdownButton
        .setOnClickListener(new AccountDropdownClickListener());

        passwordInput = (EditText) view
        .findViewById(ViewIds.passwordInput);
        savePasswordCheckBox = (CheckBox) view
        .findViewById(ViewIds.savePasswordCheckBox);

        // The optional panel is always hidden on this screen.
        findViewById(ViewIds.optionalPanel).setVisibility(View.GONE);

        platformContainer = (LinearLayout) view
        .findViewById(ViewIds.platformContainer);

        forgotPasswordView = (TextView) view
        .findViewById(ViewIds.forgotPasswordText);
        forgotPasswordView
        .setOnClickListener(new ForgotAccountClickListener());
        // A guest session gets no account center, so both its area and its button are hidden.
        if (PlatformFacade.getInstance().getLoginStatus() == (NdLoginStatus.GuestLogin)) {
            view.findViewById(ViewIds.accountCenterArea).setVisibility(View.GONE);
            accountCenterButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh layout for the current orientation and swaps it into the first child of this
     * frame. The fresh layout is not attached yet, so findViewById on this frame still returns the
     * old inputs, whose text is copied across before removeAllViews discards them. Reordering
     * these steps would lose the account and password the user had typed.
     */
    private void buildLoginView() {
        View view;
        if (!PanelController.isPortrait()) {
            view = inflate(getContext(), LayoutIds.loginLandscape, null);
        } else {
            view = inflate(getContext(), LayoutIds.loginPortrait, null);
        }

        registerButton = view.findViewById(ViewIds.registerButton);
        registerButton.setOnClickListener(new RegisterClickListener());
        accountCenterButton = view
        .findViewById(ViewIds.accountCenterButton);

        accountCenterButton.setOnClickListener(new AccountCenterClickListener());

        loginButton = view.findViewById(ViewIds.loginButton);
        loginButton.setOnClickListener(new LoginClickListener());

        accountInput = (EditText) view
        .findViewById(ViewIds.accountInput);
        final EditText previousAccountInput = (EditText) findViewById(ViewIds.accountInput);
        accountInput.setText(previousAccountInput.getText());
        InputHelper.attachInput(accountInput);

        accountDropdownButton = view.findViewById(ViewIds.accountDropdownButton);
        accountDropdownButton
                .setOnClickListener(new AccountDropdownClickListener());

        passwordInput = (EditText) view
                .findViewById(ViewIds.passwordInput);

        final EditText previousPasswordInput = (EditText) findViewById(ViewIds.passwordInput);

        passwordInput.setText(previousPasswordInput.getText());

        savePasswordCheckBox = (CheckBox) view
                .findViewById(ViewIds.savePasswordCheckBox);

        view.findViewById(ViewIds.optionalPanel).setVisibility(View.GONE);

        platformContainer = (LinearLayout) view
                .findViewById(ViewIds.platformContainer);

        forgotPasswordView = (TextView) view
                .findViewById(ViewIds.forgotPasswordText);
        forgotPasswordView
                .setOnClickListener(new ForgotPasswordClickListener());

        // Only after copying the old text are the old views removed and the new layout added with
        // full width and height.
        final ViewGroup groupFrom = (ViewGroup) getChildAt(0);
        groupFrom.removeAllViews();
        groupFrom.addView(view, new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

        if (PlatformFacade.getInstance().getLoginStatus() == (NdLoginStatus.GuestLogin)) {
            view.findViewById(ViewIds.accountCenterArea).setVisibility(View.GONE);
            accountCenterButton.setVisibility(View.GONE);
        }

    }

    /**
     * Checks the account first, so when both are empty only the empty-account toast appears.
     * Returns true only when both strings are non-null and non-empty.
     */
    private boolean validateCredentials(String account, String password) {
        boolean valid = true;
        if (account == null || account.length() == 0) {
            Toast.makeText(getContext(), StringResources.accountEmpty, Toast.LENGTH_LONG)
                    .show();
            valid = false;
        } else if (password == null || password.length() == 0) {
            Toast.makeText(getContext(), StringResources.passwordEmpty, Toast.LENGTH_LONG)
                    .show();
            valid = false;
        }
        return valid;
    }

    /**
     * Handles the result of either login call made by LoginClickListener.
     */
    private class LoginCallback extends NdCallbackListener {
        @Override
        public void callback(int code, Object data) {
            // Removing the ACTION_LOGIN entry lets LoginClickListener's pending-login guard accept
            // the next tap.
            removeCallback(ACTION_LOGIN);
            setLoading(false);
            // These two result codes clear the password field before the error is reported below.
            if (code == -104 || code == -114) {
                passwordInput.setText("");
            }
            if (code == 0) {
                // On success the cache status is recorded and LoginSuccessAction is dispatched,
                // which closes the control center; on failure the login button disabled at submit
                // time is enabled again.
                AccountCache.setStatus(1, code);
                ActionDispatcher.dispatch(AccountLoginView.this,
                        new LoginSuccessAction(this));
            } else {
                ErrorHandler.handleError(this, getContext(), code);
                loginButton.setEnabled(true);
            }
        }
    }

    /**
     * Run through ActionDispatcher after a successful login; it keeps its callback as owner and
     * only tears down the control center.
     */
    private final class LoginSuccessAction implements Runnable {
        final LoginCallback owner;

        LoginSuccessAction(LoginCallback owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            PanelController.destroyControlCenter();
        }
    }

    /**
     * Opens panel 1004 through PanelController.
     */
    public static void openUserCenter() {
        PanelController.showPanel(1004, true, null);
    }

    private class AccountDropdownClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // With no cached accounts the plain selector dialog opens, with an empty list;
            // otherwise the history dialog with delete buttons and an optional clear-all button is
            // used.
            if (AccountCache.accounts == null
                    || AccountCache.accounts.size() == 0) {
                showAccountSelectorDialog();
            } else {
                showAccountHistoryDialog();
            }
        }

    }

    private class AccountCenterClickListener implements
            View.OnClickListener {
        @Override
        public void onClick(View v) {
            PersonalCenterFrame.open(getContext());
        }
    }

    private class LoginClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A registered ACTION_LOGIN callback means a login is still in flight, so this tap is
            // ignored.
            if (getCallback(ACTION_LOGIN) != null) {
                return;
            }

            LoginCallback loginCallback = new LoginCallback();
            String account = accountInput.getText().toString();

            String password = passwordInput.getText().toString();
            boolean savePassword = savePasswordCheckBox.isChecked();

            // On invalid input a toast is shown and nothing is registered, so the button stays
            // enabled.
            if (!validateCredentials(account, password)) {
                return;
            }

            // Loading is reset before the callback is registered and then switched on; every
            // loader in this class uses the same order.
            setLoading(false);

            addCallback(ACTION_LOGIN, loginCallback, true);
            setLoading(true);

            // Same credentials as the saved login config: log in with the stored account
            if (loginConfig != null && password != null
                    && loginConfig.getPassword() != null && password.equals(loginConfig.getPassword())
                    && loginConfig.getUserName() != null && loginConfig.getUserName().equals(account)) {
                // When both account and password equal the saved config, this call receives only
                // the account and flags, not the password.
                SessionManager
                        .getInstance()
                        .loginWithCredentials(account, savePassword, true, getContext(),
                                loginCallback, null);
            } else {
                NdLoginConfig newLoginConfig = new NdLoginConfig();
                newLoginConfig.setAutoLogin(false);
                newLoginConfig.setSavePassword(savePassword);
                newLoginConfig.setPassword(password);
                newLoginConfig.setUserName(account);

                // The placeholder only marks that a stored password exists. Example: choosing an
                // account whose AccountRecord holds a password fills the field with "********";
                // submitting it unchanged swaps in the record's password and turns auto-login on.
                // If the record has no password, the placeholder itself is sent.
                if (password.equals(PASSWORD_PLACEHOLDER)) {

                    AccountStore accountStore = AccountStore.getStore(getContext());
                    AccountRecord accountRecord = accountStore.find(account);

                    if (accountRecord != null && !TextUtils.isEmpty(accountRecord.getPassword())) {
                        newLoginConfig.setAutoLogin(true);
                        newLoginConfig.setPassword(accountRecord.getPassword());
                    }
                }
                SessionManager
                        .getInstance()
                        .loginWithConfig(newLoginConfig, getContext(),
                                                  loginCallback, null);
            }
            // Disabled until LoginCallback finishes; the callback enables it again only on
            // failure.
            loginButton.setEnabled(false);
        }
    }

    private class RegisterClickListener implements
            View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Registration here only tears down the control center.
            PanelController.destroyControlCenter();
        }

    }

    private class ClearSelectionClickListener implements
                                             View.OnClickListener {
        @Override
        public void onClick(View v) {
            PanelController.showPreviousView(null);
        }
    }

    private class ForgotAccountClickListener implements
            View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens help with the current account text, possibly empty.
            HelpLauncher.open(accountInput.getText().toString());
        }

    }

    private class ForgotPasswordClickListener implements
            View.OnClickListener {
        @Override
        public void onClick(View v) {
            HelpLauncher.open(accountInput.getText().toString());
        }
    }

    /**
     * Receives the saved-account list requested by loadAccountList.
     */
    private class AccountListCallback extends NdCallbackListener {
        public void onAccountsLoaded(int code, ArrayList list) {
            setLoading(false);
            if (code == 0) {
                // The first successful account load also triggers the platform load, which is how
                // the non-guest path gets its icons.
                if (platformList == null) {
                    loadPlatformList();
                }
                if (list != null) {
                    // The loaded list becomes the shared cache and the fields are restored from
                    // it; a null list still leaves an empty, non-null cache, so onContentShow will
                    // not load again.
                    AccountCache.accounts = list;
                    restoreAccountFields(list);
                } else {
                    AccountCache.accounts = new Vector<String>();
                }
            } else {
                ErrorHandler
                        .handleError(this, getContext(), code);
            }
        }

        @Override
        public void callback(int code, Object data) {
            this.onAccountsLoaded(code, (ArrayList) data);
        }
    }

    /**
     * Receives the platform list requested by loadPlatformList.
     */
    private class PlatformListCallback extends NdCallbackListener {
        public void onPlatformsLoaded(int code, List list) {

            setLoading(false);

            if (code == 0) {
                platformList = list;
                // The raw list is passed through PlatformFilter before being stored and drawn, so
                // platformList only ever holds the filtered result.
                PlatformFilter filter = new PlatformFilter(getContext());
                platformList = filter.filter(getContext(), platformList);
                showPlatformIcons(platformList);
            } else {
                // An empty list on failure marks the load as done, and showPlatformIcons would
                // hide the icon area for it.
                platformList = new Vector<String>();
                ErrorHandler.handleError(this, getContext(), code);
            }
        }

        @Override
        public void callback(int code, Object data) {
              this.onPlatformsLoaded(code, (List) data);
        }
    }

    /**
     * Not guarded against repeats; callers check platformList for null before calling it.
     */
    final void loadPlatformList() {
        PlatformListCallback callback = new PlatformListCallback();
        setLoading(false);

        addCallback(ACTION_LOAD_PLATFORMS, callback, true);
        setLoading(true);
        SessionManager.getInstance().loadPlatforms(getContext(),
                callback);

    }

    /**
     * Sets the downloaded bitmap on the ImageView it was created for; any failure or missing image
     * leaves the view's inflated default image.
     */
    private class PlatformIconCallback extends NdCallbackListener {

        private ImageView iconView;

        private NdThirdPartyPlatform platform;

        public PlatformIconCallback(ImageView imageView,
                NdThirdPartyPlatform imagePlatform) {
            iconView = imageView;
            platform = imagePlatform;
        }

        public void onIconLoaded(int responseCode, NdIcon icon) {
            if (responseCode == 0 && icon != null && icon.getImg() != null) {
                iconView.setImageBitmap(icon.getImg());
            }
        }

        @Override
        public void callback(int code, Object data) {
            this.onIconLoaded(code, (NdIcon) data);

        }
    }

    private void loadPlatformIcon(NdThirdPartyPlatform platform,
            ImageView imageView) {
        PlatformIconCallback callback = new PlatformIconCallback(imageView,
                platform);
        // Icon callbacks go through addListener instead of an ACTION_ key, so several icon
        // requests can be pending at once.
        addListener(callback);

        SessionManager.getInstance().loadIcon(platform.getType(),
                platform.getCheckSum(), getContext(), callback);
    }

    /**
     * Shows as many platform icons as fit across the screen width and puts a "more" icon in the
     * last slot when some don't fit; a null or empty list hides the whole area.
     */
    private void showPlatformIcons(List list) {
        final int space = (int) ((getContext()).getResources().getDimension(
                DimenIds.platformAreaMargin));
        final View iconArea = findViewById(ViewIds.platformArea);
        if (list != null && list.size() != 0) {

            iconArea.setVisibility(View.VISIBLE);
            platformContainer.removeAllViews();

            int windowWidth = (getContext()
                    .getApplicationContext().getResources().getDisplayMetrics()).widthPixels;
            int padding = platformContainer.getPaddingLeft()
                    + platformContainer.getPaddingRight();

            // Each slot's width is the icon size plus its margin on both sides.
            int iconWidth = (int) ((getContext()).getResources().getDimension(
                    DimenIds.platformIconSize) + (getContext()).getResources()
                    .getDimension(DimenIds.platformIconMargin) * 2);

            // Example: width 720, padding 20, space 10 and slot 100 give (720 - 20 - 20) / 100 = 6
            // slots. Eight platforms then show 5 icons plus the "more" icon; six or fewer show all
            // of them with no "more" icon.
            int canShowIconNumber = (windowWidth - padding - space * 2)
                    / iconWidth;

            // Keep the last slot for the "more" icon when not all platforms fit
            int size = list.size();
            if (size > canShowIconNumber) {
                // If not even one slot fits, size becomes -1, the loop is skipped and only the
                // "more" icon is added.
                size = canShowIconNumber - 1;
            }
            for (int i = 0; i < size; i++) {
                ImageView imageView = (ImageView) LayoutInflater.from(
                        getContext()).inflate(LayoutIds.platformIcon, null);
                loadPlatformIcon((NdThirdPartyPlatform) list.get(i), imageView);
                // The tag carries the platform for PlatformIconClickListener; the image itself
                // arrives later through PlatformIconCallback.
                imageView.setTag(list.get(i));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        (int) ((getContext()).getResources()
                                .getDimension(DimenIds.platformIconSize)),
                        (int) ((getContext()).getResources()
                                .getDimension(DimenIds.platformIconSize)));
                platformContainer.addView(imageView, layoutParams);
                imageView.setOnClickListener(new PlatformIconClickListener());
            }

            // Size differs from the list size only when the list was cut above, which is when the
            // "more" icon is needed.
            if (size != list.size()) {
                ImageView imageView = (ImageView) LayoutInflater.from(
                        getContext()).inflate(LayoutIds.platformIcon, null);
                imageView.setImageResource(DrawableIds.morePlatforms);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        (int) ((getContext()).getResources()
                                .getDimension(DimenIds.platformIconSize)),
                        (int) ((getContext()).getResources()
                                .getDimension(DimenIds.platformIconSize)));
                platformContainer.addView(imageView, layoutParams);
                imageView.setOnClickListener(new ShowAllAccountsClickListener());
            }

        } else {
            iconArea.setVisibility(View.GONE);
        }
    }

    private class ShowAllAccountsClickListener implements
                                              View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Pushes panel 1005 carrying the full, unfiltered-by-width platformList under the key
            // "list".
            BackKeyHandler keyHandler = new BackKeyHandler(4001);
            keyHandler.put("list", platformList);
            PanelController.pushPanel(1005, keyHandler);
        }
    }

    private class PlatformIconClickListener implements
                                              View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Pushes panel 1012 carrying the tapped icon's platform, read back from its tag.
            BackKeyHandler keyHandler = new BackKeyHandler(4002);
            keyHandler.put("platform", v.getTag());
            PanelController.pushPanel(1012, keyHandler);

        }
    }

    /**
     * Backs the history dialog. Rows come straight from AccountCache.accounts, not from
     * ArrayAdapter's own list, which stays empty. The adapter also handles its rows' delete
     * buttons.
     */
    private class AccountHistoryAdapter extends ArrayAdapter implements
            View.OnClickListener {
        /**
         * The login view that owns the removal callback registered in onClick.
         */
        private NdFrameInnerContent dataSource;

        /**
         * Row index that shows the selected mark; -1 means no row is marked.
         */
        int selectedPosition;

        public AccountHistoryAdapter(Context context, NdFrameInnerContent source, int textViewResourceId,
                int accountTextViewResourceId) {
            super(context, textViewResourceId, accountTextViewResourceId);
            dataSource = source;
            selectedPosition = -1;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public String getAccount(int i) {
            return (AccountCache.accounts != null) ? (String) AccountCache.accounts
                    .get(i) : "";
        }

        @Override
        public int getCount() {
            // Example: 8 cached accounts show 5 rows, 3 show 3, and a null cache shows none.
            int len;
            if (AccountCache.accounts != null) {
                int size = AccountCache.accounts.size();
                len = (size <= MAX_VISIBLE_ACCOUNTS) ? size
                        : MAX_VISIBLE_ACCOUNTS;
            } else {
                len = 0;
            }
            return len;
        }

        @Override
        public Object getItem(int index) {
            return getAccount(index);
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            // ArrayAdapter inflates the row; the account text is then set from the cache and the
            // delete button is tagged with its row index.
            View view = super.getView(index,
                    convertView, parent);
            View deleteButton = view
                    .findViewById(ViewIds.deleteAccountButton);
            deleteButton.setTag(Integer.valueOf(index));
            deleteButton.setOnClickListener(this);
            TextView tv = (TextView) view
            .findViewById(ViewIds.accountText);
            tv.setText((CharSequence) AccountCache.accounts.get(index));
            View iconView = view
            .findViewById(ViewIds.selectedMark);
            iconView.setVisibility(index == selectedPosition ? View.VISIBLE
                    : View.GONE);

            return view;
        }

        @Override
        public void onClick(View v) {
            // The tag set in getView tells which cached account to delete.
            Integer position = (Integer) v.getTag();
            if (position != null) {
                int index = position.intValue();
                String account = (String) AccountCache.accounts.get(index);
                RemoveAccountCallback callback = new RemoveAccountCallback(index);
                setLoading(false);

                // Registered on the owning view under ACTION_REMOVE_ACCOUNT; the cache entry stays
                // in place until the callback reports success.
                dataSource.addCallback(ACTION_REMOVE_ACCOUNT, callback,
                        true);
                setLoading(true);
                SessionManager.getInstance().removeAccount(
                        account, getContext(), callback);

            }
        }

        /**
         * Removes the account from the cache after the server confirms and keeps the selected mark
         * on the same account.
         */
        final class RemoveAccountCallback extends NdCallbackListener {
            final int position;

            RemoveAccountCallback(int position) {
                this.position = position;
            }

            @Override
            public void callback(final int code, Object data) {
                setLoading(false);
                if (code == 0) {

                    // Example: with row 3 selected, removing row 1 moves the mark to row 2;
                    // removing row 3 clears it; removing row 4 leaves it at 3.
                    if (selectedPosition == position) {
                        selectedPosition = -1;
                    } else if (selectedPosition > position) {
                        selectedPosition--;
                    }
                    // The bounds check skips removal if the cache has shrunk since the delete tap.
                    if (position < AccountCache.accounts
                            .size()) {
                        final String removedAccount = (String) AccountCache.accounts
                                .get(position);
                        AccountCache.accounts.remove(position);
                        AccountHistoryAdapter.this
                                .notifyDataSetChanged();
                        // The inputs are cleared when they hold the removed account (compared
                        // after trimming) or when no accounts remain.
                        if (accountInput.getText() != null
                                && accountInput.getText().toString().trim()
                                        .equals(removedAccount)) {
                            accountInput.setText("");
                            passwordInput.setText("");
                        }
                        if (AccountCache.accounts.size() == 0) {
                            accountInput.setText("");
                            passwordInput.setText("");
                        }
                    }
                } else {
                    ErrorHandler.handleError(this, getContext(), code);
                }

            }
        }
    }

    private class ClearAccountsListener implements  android.content.DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            // The callback keeps the dialog so it can close it once the clear succeeds.
            ClearAccountsCallback callback = new ClearAccountsCallback(dialog);
            addCallback(ACTION_CLEAR_ACCOUNTS, callback, true);
            setLoading(true);

            // Called with an empty account name; on success the callback empties the whole local
            // cache.
            SessionManager.getInstance().removeAccount("", getContext(), callback);

        }

        class ClearAccountsCallback extends NdCallbackListener {
            ClearAccountsCallback(DialogInterface dialog) {
                this.dialog = dialog;
            }

            final DialogInterface dialog;

            @Override
            public void callback(int code, Object data) {
                setLoading(false);
                if (code == 0) {
                    // The cache is emptied in place, so its object stays non-null and
                    // onContentShow does not reload it.
                    AccountCache.accounts.clear();
                    accountInput.setText("");
                    passwordInput.setText("");
                    dialog.cancel();
                } else {
                    ErrorHandler.handleError(this, getContext(), code);
                }
            }
        }
    }

    private final class AccountChoiceListener implements
            DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            // An index outside the cache only closes the dialog.
            if (AccountCache.accounts != null && which < AccountCache.accounts.size()) {
                String text = accountInput.getText().toString();

                String account = ((String) AccountCache.accounts.get(which))
                    .toString();

                // When a different account is picked, the saved config's password is used only if
                // it belongs to that account and saving was enabled; otherwise the field is
                // emptied.
                if (loginConfig != null && (text == null || account == null || !account.equals(text))) {
                    String username = loginConfig.getUserName();
                    String password = loginConfig.getPassword();
                    boolean isSavePassword = loginConfig.isSavePassword();
                    if (username != null
                            && username.equals(account)
                            && isSavePassword && password != null) {

                        passwordInput.setText(password);
                    } else {
                        passwordInput.setText(null);
                    }
                }
                // The text is replaced while InputHelper is detached and the cursor is moved to
                // the end before it is attached again.
                InputHelper.detachInput(accountInput);
                accountInput.setText(account);
                accountInput.setSelection(accountInput.getText().length());
                InputHelper.attachInput(accountInput);

                AccountStore accountStore = AccountStore.getStore(getContext());
                AccountRecord accountRecord = accountStore.find(account);

                // The stored record decides what the password field finally shows: the placeholder
                // when a password is stored, otherwise nothing. LoginClickListener later turns the
                // placeholder back into that password.
                if (accountRecord != null && !TextUtils.isEmpty(accountRecord.getPassword())) {
                    passwordInput.setText(PASSWORD_PLACEHOLDER);
                } else {
                    passwordInput.setText("");
                }

                dialog.cancel();
            } else {
                dialog.cancel();
            }
        }
    }

    /**
     * Fills the fields from the saved login config if its user is in the given list, else from the
     * first listed account. It then blanks the password when AccountStore holds none for the shown
     * account, and finally lets an account passed in the activity intent override the rest.
     */
    private void restoreAccountFields(List list) {
        loginConfig = SessionManager.getInstance().getLoginConfig(getContext());
        boolean loadConfig = loginConfig != null
                && loginConfig.getUserName() != null
                && ((list.indexOf(loginConfig.getUserName())) != -1);
        if (loadConfig) {

            savePasswordCheckBox.setChecked(loginConfig.isSavePassword());
            accountInput.setText(loginConfig.getUserName());
            passwordInput.setText(loginConfig.getPassword());
        } else {

            // A config whose user is missing from the list is cleared and the save-password box
            // defaults to checked.
            SessionManager.getInstance().clearLoginConfig(getContext());
            savePasswordCheckBox.setChecked(true);
            if (list.size() > 0) {
                final String firstAccount = (String) list.get(0);
                accountInput.setText(firstAccount);
            }
            passwordInput.setText(null);
        }

        // Example: config user "alice" is in the list, but AccountStore has no password for
        // "alice", so the password just restored is blanked here.
        if (accountInput.getText() != null && !TextUtils.isEmpty(accountInput.getText())) {
            AccountStore accountStore = AccountStore.getStore(getContext());
            AccountRecord accountRecord = accountStore.find(accountInput.getText().toString().trim());

            if (accountRecord == null || TextUtils.isEmpty(accountRecord.getPassword())) {
                passwordInput.setText("");
            }
        }

        // An account passed in by the hosting activity overrides the restored one
        if (PanelController.getActivity() != null) {
            // Reads PanelController.EXTRA_ACCOUNT from the hosting activity's intent; a non-empty
            // value replaces the account and clears the password.
            final Intent myIntent = PanelController.getActivity().getIntent();
            final String accountPassed = myIntent
            .getStringExtra(PanelController.EXTRA_ACCOUNT);
            if (!TextUtils.isEmpty(accountPassed)) {
                accountInput.setText(accountPassed);
                passwordInput.setText(null);
            }
        }
        clearFocus();
    }

    /**
     * Lists are refreshed only on a refreshing show. In guest mode only platforms
     * are loaded. Otherwise the account list is loaded if it was never fetched, which also loads
     * platforms the first time, or the fields are restored from a non-empty cache.
     */
    @Override
    protected void onContentShow(boolean refresh, int previousId) {
        // Focus is cleared on every show, refreshing or not.
        clearFocus();
        if (refresh) {
            if (PlatformFacade.getInstance().getLoginStatus() == (NdLoginStatus.GuestLogin)) {
                if (platformList == null) {
                    loadPlatformList();
                }
            } else {
                if (AccountCache.accounts == null) {
                    loadAccountList();
                } else if (AccountCache.accounts.size() > 0) {
                    restoreAccountFields(AccountCache.accounts);
                }
            }
            if (platformList != null) {
                showPlatformIcons(platformList);
            }
        }
    }

    /**
     * Starts the account load; its callback also loads platforms on first success and fills the
     * fields.
     */
    private void loadAccountList() {
        AccountListCallback callback = new AccountListCallback();
        setLoading(false);
        addCallback(ACTION_LOAD_ACCOUNTS,
                callback, true);
        setLoading(true);
        SessionManager.getInstance().loadAccounts(getContext(), callback);
    }

    /**
     * Single-choice dialog over the cached accounts, with the row matching the typed account
     * preselected; AccountChoiceListener handles the pick.
     */
    public void showAccountHistoryDialog() {
        PanelController.hideKeyboard();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle(StringResources.chooseAccountTitle);
        int index = -1;
        final String text = accountInput.getText().toString();
        if (text != null && AccountCache.accounts != null) {
            for (int i = 0; i < AccountCache.accounts.size(); i++) {
                if (text.equals(AccountCache.accounts.get(i))) {
                    index = i;
                    break;
                }
            }
        }
        // A match at row 5 or later is beyond the adapter's visible rows, so nothing is
        // preselected.
        if (index >= MAX_VISIBLE_ACCOUNTS) {
            index = -1;
        }
        AccountHistoryAdapter adapter = new AccountHistoryAdapter(
                getContext(), this, LayoutIds.accountListItem,
                ViewIds.accountText);
        adapter.setSelectedPosition(index);
        builder.setSingleChoiceItems(adapter, index, new AccountChoiceListener());

        // The clear-all button appears only in local mode, when not logged in, or for a guest
        // session.
        boolean isLocalUser = SessionManager.getInstance().isLocalMode()
        || !SessionManager.getInstance().isLoggedIn()
        || SessionManager.getInstance().isGuestLogin();

        if (isLocalUser) {
                builder
            .setNeutralButton(StringResources.clearAllAccounts,
                              new ClearAccountsListener());
        }
        builder.setNegativeButton(StringResources.cancel,
                                  new DismissDialogListener());
        // The shown dialog is kept in accountDialog.
        accountDialog = builder.show();
    }

    /**
     * Like the history dialog, but over a snapshot copy of the cache with no delete or clear-all
     * buttons and no row limit; only the preselected index is capped at MAX_VISIBLE_ACCOUNTS.
     */
    public void showAccountSelectorDialog() {
        // The copy pairs the shown items with the indices PlatformAccountSelectListener receives,
        // even if the cache changes meanwhile.
        Vector<String> accounts = new Vector<String>();
        if (AccountCache.accounts != null) {
            accounts.addAll(AccountCache.accounts);
        }
        PanelController.hideKeyboard();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
        .setTitle(StringResources.chooseAccountTitle);
        int index = -1;
        final String text = accountInput.getText().toString();
        if (text != null) {
            for (int i = 0; i < accounts.size(); i++) {
                if (text.equals(accounts.get(i))) {
                    index = i;
                    break;
                }
            }
        }
        if (index >= MAX_VISIBLE_ACCOUNTS) {
            index = -1;
        }
        builder.setSingleChoiceItems(  accounts.toArray(new CharSequence[accounts.size()]),
                                       index, new PlatformAccountSelectListener(accounts));
        builder.setNegativeButton(StringResources.cancel,
                                  new DismissPlatformSelectListener());
        accountDialog = builder.show();
    }

    /**
     * Sets the picked account from the snapshot and prefills the password from the saved config
     * only when the pick differs from the typed account; there is no AccountStore lookup here.
     */
    private final class PlatformAccountSelectListener implements
            DialogInterface.OnClickListener {

        final Vector accounts;

        PlatformAccountSelectListener(Vector accounts) {
            this.accounts = accounts;
        }

        public void onClick(DialogInterface dialog, int which) {

            String text = accountInput.getText().toString();

            String account = ((String) accounts.get(which)).toString();

            // The config password is used only if it belongs to the chosen account and saving was
            // on; otherwise the field is emptied.
            if (loginConfig != null && (text == null || account == null || !account.equals(text))) {
                String username = loginConfig.getUserName();
                String password = loginConfig.getPassword();
                boolean isSavePassword = loginConfig.isSavePassword();
                if (username != null && username.equals(account)
                        && isSavePassword && password != null) {

                    passwordInput.setText(password);
                } else {
                    passwordInput.setText(null);
                }
            }

            // Unlike AccountChoiceListener, the text is set while InputHelper stays attached.
            accountInput.setText(account);

            dialog.cancel();
        }
    }

    /**
     * Cancels the selector dialog; changes nothing else.
     */
    private final class DismissPlatformSelectListener implements
            DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /**
     * Cancels the history dialog; changes nothing else.
     */
    private final class DismissDialogListener implements
            DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }
}
