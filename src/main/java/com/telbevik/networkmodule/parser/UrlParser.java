/*
 * Contract for the URL parsers: init with the manager, then parseUrl rewrites request URLs.
 */
package com.telbevik.networkmodule.parser;

import com.telbevik.networkmodule.RetrofitUrlManager;

import okhttp3.HttpUrl;

public interface UrlParser {

    void init(RetrofitUrlManager urlManager);

    HttpUrl parseUrl(HttpUrl baseHttpUrl, HttpUrl domainUrl);
}
