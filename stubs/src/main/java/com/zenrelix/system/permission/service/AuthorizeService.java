package com.zenrelix.system.permission.service;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's AuthorizeService (injected by the module, never called).
 */
@Service
public class AuthorizeService {
}
