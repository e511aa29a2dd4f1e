// Stand-in for the Hyphenate chat SDK (native code + IM server not available): init options, none needed in process.
package com.hyphenate.chat;

public class EMOptions {
}
