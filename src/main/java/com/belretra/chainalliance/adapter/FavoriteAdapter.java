package com.belretra.chainalliance.adapter;

//猜你喜欢（MyFragment 中只声明，未使用）
public class FavoriteAdapter {
}
