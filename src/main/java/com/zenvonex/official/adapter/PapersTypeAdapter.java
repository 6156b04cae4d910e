/*
 * Adds nothing to IdTypeAdapter; it only forwards the context and papers-type list to the
 * superclass constructor.
 */
package com.zenvonex.official.adapter;

import android.content.Context;

import com.zenvonex.official.entity.PapersType;

import java.util.List;

/**
 * 证件类型列表，与IdTypeAdapter相同
 */
public class PapersTypeAdapter extends IdTypeAdapter {

    public PapersTypeAdapter(Context context, List<PapersType> papersTypes) {
        super(context, papersTypes);
    }
}
