package com.melraren.peace.meditations.api.research.data;
