package com.explorer

/*
 * The explorer's names for the online sources' shared models.
 */
typealias Novel = unnamed.Novel
/**
 * These are aliases, not new types, so values pass freely between both names.
 */
typealias Theme = unnamed.Theme
typealias FilterItem = unnamed.FilterItem
typealias FilterOptions = unnamed.FilterOptions
typealias NovelGroup = unnamed.NovelGroup
typealias ChapterContent = unnamed.ChapterContent
