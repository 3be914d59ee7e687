/*
 * Product bean for an application. It reuses every field of Game, sets its product type to
 * APPLICATION when built, and overrides getType to return CODE_APP.
 */
package com.syralio.app.bean;

/**
 * 应用产品：与游戏同样是安装包，见 {@link Game}
 */
public class App extends Game {
    private static final long serialVersionUID = 1L;

    public App() {
        setProductType(ProductType.APPLICATION);
    }

    @Override
    public String getType() {
        return CODE_APP;
    }
}
