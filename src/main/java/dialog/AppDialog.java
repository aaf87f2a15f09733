/*
 * Hides which AlertDialog class is used behind one Builder interface. API 21 and above get the
 * platform dialog, and older devices get the AndroidX AppCompat one. Callers set the title,
 * message and buttons by resource id, and show() creates the dialog, displays it and returns an
 * AppDialog wrapper. That wrapper's display() can show the same dialog again. Each builder only
 * forwards to the matching AlertDialog.Builder and returns itself, so calls chain.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

public abstract class AppDialog {

    public static Builder create(Context context) {
        // Picks by the device API level. For example, SDK_INT 19 gets CompatBuilder and SDK_INT 21
        // gets PlatformBuilder.
        if (Build.VERSION.SDK_INT >= 21)
            return new PlatformBuilder(context);
        else
            return new CompatBuilder(context);
    }

    /**
     * Shows the dialog that was already created, without rebuilding it.
     */
    public abstract void display();

    /**
     * Every setter takes string resource ids and returns the builder, so the calls can be chained
     * before show().
     */
    public interface Builder {
        Builder setTitle(int resId);

        Builder setCancelable(boolean cancelable);

        Builder setMessage(int messageId);

        Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener);

        Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener);

        /**
         * Creates the dialog, displays it, and returns the wrapper.
         */
        AppDialog show();
    }

    private static class PlatformDialog extends AppDialog {
        private AlertDialog dialog;

        @Override
        public void display() {
            dialog.show();
        }

        private PlatformDialog(AlertDialog dialog) {
            this.dialog = dialog;
        }
    }

    private static class CompatDialog extends AppDialog {
        private androidx.appcompat.app.AlertDialog dialog;

        @Override
        public void display() {
            dialog.show();
        }

        private CompatDialog(androidx.appcompat.app.AlertDialog dialog) {
            this.dialog = dialog;
        }
    }

    private static class PlatformBuilder implements Builder {
        private AlertDialog.Builder builder;

        private PlatformBuilder(Context context) {
            // A theme id of 0 makes AlertDialog.Builder use the context's default alert dialog
            // theme.
            this(context, 0);
        }

        private PlatformBuilder(Context context2, int i) {
            this.builder = new AlertDialog.Builder(context2, i);
        }

        @Override
        public Builder setTitle(int i) {
            this.builder.setTitle(i);
            return this;
        }

        @Override
        public Builder setCancelable(boolean b) {
            this.builder.setCancelable(b);
            return this;
        }

        @Override
        public Builder setMessage(int i) {
            this.builder.setMessage(i);
            return this;
        }

        @Override
        public Builder setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
            this.builder.setPositiveButton(i, onClickListener);
            return this;
        }

        @Override
        public Builder setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
            this.builder.setNegativeButton(i, onClickListener);
            return this;
        }

        /**
         * Creates the dialog without showing it. This method is not on the Builder interface, so
         * it is reached only through show().
         */
        public AppDialog build() {
            return new PlatformDialog(this.builder.create());
        }

        @Override
        public AppDialog show() {
            // Each call to show() creates a new dialog from the builder's current settings.
            AppDialog build = build();
            build.display();
            return build;
        }
    }

    private static class CompatBuilder implements Builder {
        private androidx.appcompat.app.AlertDialog.Builder builder;

        private CompatBuilder(Context context) {
            // Theme 0 again means the context's default alert dialog theme, as in PlatformBuilder.
            this(context, 0);
        }

        private CompatBuilder(Context context2, int i) {
            this.builder = new androidx.appcompat.app.AlertDialog.Builder(context2, i);
        }

        @Override
        public Builder setTitle(int i) {
            this.builder.setTitle(i);
            return this;
        }

        @Override
        public Builder setCancelable(boolean b) {
            this.builder.setCancelable(b);
            return this;
        }

        @Override
        public Builder setMessage(int i) {
            this.builder.setMessage(i);
            return this;
        }

        @Override
        public Builder setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
            this.builder.setPositiveButton(i, onClickListener);
            return this;
        }

        @Override
        public Builder setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
            this.builder.setNegativeButton(i, onClickListener);
            return this;
        }

        /**
         * Wraps the AndroidX dialog so callers see the same AppDialog type on every API level.
         */
        public AppDialog build() {
            return new CompatDialog(this.builder.create());
        }

        @Override
        public AppDialog show() {
            AppDialog build = build();
            build.display();
            return build;
        }
    }
}
