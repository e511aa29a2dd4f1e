/*
 * Shared constants that BaseActivity and its subclasses inherit: API is a dynamic proxy over Api
 * whose calls ApiInvokeHandler routes through Net, and JUMPER is a Jumper proxy from JumperProxy.
 */
package com.talvelor.xiansong.config;

import java.lang.reflect.Proxy;

import aldevel.appbase.Globals;
import aldevel.appbase.jumper.JumperProxy;
import aldevel.appbase.net.ApiInvokeHandler;

import com.talvelor.xiansong.net.Net;

/**
 * 全局常量: 网络接口, 路由, 以及 Globals 的 GSON / BUS / UI_HANDLER
 */
public interface Const extends Globals {

    Api API = (Api) Proxy.newProxyInstance(Api.class.getClassLoader(), new Class[]{Api.class},
            new ApiInvokeHandler(new Net()));

    Jumper JUMPER = JumperProxy.create(Jumper.class);
}
