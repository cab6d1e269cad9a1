package ad

// 孤儿视图（无父布局）的条件
val orphanViewPredicate: (NativeAdBean) -> Boolean = { bean -> bean.view.parent == null }
