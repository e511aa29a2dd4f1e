// Stand-in for the AMap search SDK (AMap servers, see README): the SDK's checked error.
package com.amap.api.services.core;

public class AMapException extends Exception {
}
