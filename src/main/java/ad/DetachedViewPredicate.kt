package ad

// 视图已脱离父布局
val detachedViewPredicate: (NativeAdBean) -> Boolean = { bean -> bean.view.parent == null }
