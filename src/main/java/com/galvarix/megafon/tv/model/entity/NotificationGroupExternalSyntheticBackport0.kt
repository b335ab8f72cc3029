package com.galvarix.megafon.tv.model.entity
