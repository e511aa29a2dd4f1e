// Stand-in for BRVAH's JSectionEntity (the served aar pulls Kotlin and databinding): a section row that
// says whether it is a header.
package com.chad.library.adapter.base.entity;

public abstract class JSectionEntity {

    public abstract boolean isHeader();
}
