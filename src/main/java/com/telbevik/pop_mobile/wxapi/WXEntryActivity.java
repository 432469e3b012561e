package com.telbevik.pop_mobile.wxapi;

import com.telbevik.share.wxapi.McWxActivity;

/**
 * Has no members of its own, so every callback is handled by McWxActivity.
 */
public class WXEntryActivity extends McWxActivity {
}
