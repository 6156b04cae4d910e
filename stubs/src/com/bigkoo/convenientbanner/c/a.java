// Stand-in for ConvenientBanner's page holder creator under its short name (com.bigkoo.convenientbanner.c.a):
// the page layout and the holder that binds it.
package com.bigkoo.convenientbanner.c;

import android.view.View;

public interface a {

    b createHolder(View itemView);

    int getLayoutId();
}
