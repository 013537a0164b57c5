/*
 * Binder that holds the KcCoreService passed to its constructor and adds no methods.
 */
package com.gl.listeners;

import android.os.Binder;

import com.quadalor.service.KcCoreService;

// 绑定服务
public class ServiceBinder extends Binder
{
    final KcCoreService service;

    public ServiceBinder(KcCoreService kcCoreService)
    {
        service = kcCoreService;
    }
}
