package com.selvara.rest3.geojson;

public final class R {
    private R() {}
}
