// Stand-in for ConvenientBanner's page holder under its short name (com.bigkoo.convenientbanner.c.b): finds its
// views once (a) and shows one page's data (updateUI).
package com.bigkoo.convenientbanner.c;

import android.view.View;

public abstract class b<T> {

    public final View itemView;

    public b(View itemView) {
        this.itemView = itemView;
        a(itemView);
    }

    protected abstract void a(View itemView);

    public abstract void updateUI(T data);
}
