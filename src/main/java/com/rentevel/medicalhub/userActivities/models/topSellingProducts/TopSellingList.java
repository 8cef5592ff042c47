package com.rentevel.medicalhub.userActivities.models.topSellingProducts;

import com.rentevel.medicalhub.otcAndWellness.models.categoryProducts.CategoryProductList;

/** One top-selling product: the same keys as a category product. */
public class TopSellingList extends CategoryProductList {
}
